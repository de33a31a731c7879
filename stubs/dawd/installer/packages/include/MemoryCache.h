Stand-in for include/MemoryCache.h, part of the installed product's build output, which this repository does not hold.
