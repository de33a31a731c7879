Stand-in for include/sim_types.h, part of the installed product's build output, which this repository does not hold.
