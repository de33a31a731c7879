Stand-in for include/ArrayManager.h, part of the installed product's build output, which this repository does not hold.
