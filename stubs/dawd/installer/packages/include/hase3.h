Stand-in for include/hase3.h, part of the installed product's build output, which this repository does not hold.
