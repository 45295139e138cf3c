#!/bin/sh
# Pluggable check OS_MEMORY_BP: collects the Transparent HugePages mode (the bracketed word of
# the kernel's setting) and vm.swappiness, as "<mode>|<swappiness>" in COLLECTED.
thp=$(sed -n 's/.*\[\([a-z]*\)\].*/\1/p' /sys/kernel/mm/transparent_hugepage/enabled 2>/dev/null)
swp=$(cat /proc/sys/vm/swappiness 2>/dev/null)
if [ -z "$thp" ] || [ -z "$swp" ]; then
  echo "<RESULT>EFAIL</RESULT><EXEC_ERROR>cannot read the Transparent HugePages mode or vm.swappiness</EXEC_ERROR>"
  exit 1
fi
echo "<RESULT>SUCC</RESULT><COLLECTED>$thp|$swp</COLLECTED>"
