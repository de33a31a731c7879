Stand-in for include/sim_nt.h, part of the installed product's build output, which this repository does not hold.
