Stand-in for include/Array.h, part of the installed product's build output, which this repository does not hold.
