Stand-in for include/HAbstractManager.h, part of the installed product's build output, which this repository does not hold.
