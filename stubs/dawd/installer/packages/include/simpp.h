Stand-in for include/simpp.h, part of the installed product's build output, which this repository does not hold.
