Stand-in for include/HProject.h, part of the installed product's build output, which this repository does not hold.
