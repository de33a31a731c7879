Stand-in for include/sim_predicate.h, part of the installed product's build output, which this repository does not hold.
