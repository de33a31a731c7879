Stand-in for include/sync/Biclocked.h, part of the installed product's build output, which this repository does not hold.
