Stand-in for include/sync/Pll.h, part of the installed product's build output, which this repository does not hold.
