Stand-in for include/sync/Clock.h, part of the installed product's build output, which this repository does not hold.
