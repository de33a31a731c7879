Stand-in for include/sim_system.h, part of the installed product's build output, which this repository does not hold.
