Stand-in for include/HaseInstrArray.h, part of the installed product's build output, which this repository does not hold.
