Stand-in for include/evqueue.h, part of the installed product's build output, which this repository does not hold.
