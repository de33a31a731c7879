Stand-in for include/Type.h, part of the installed product's build output, which this repository does not hold.
