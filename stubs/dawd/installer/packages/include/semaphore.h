Stand-in for include/semaphore.h, part of the installed product's build output, which this repository does not hold.
