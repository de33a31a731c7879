Stand-in for include/entity.h, part of the installed product's build output, which this repository does not hold.
