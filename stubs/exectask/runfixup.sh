#!/bin/sh
# Stand-in for the native fix-up applier copied to each node's work area. Usage:
#   runfixup.sh <fixup data xml> <node>
# Applies, as root, the fix-ups that the data file (one element a line, as the program writes it)
# holds for the node, and writes the outcome of each check to cvufixupoutput_<node>.xml next to
# the data file. Exit 0 when every fix-up succeeded, 1 otherwise.
# Kernel parameters: the current value into its file under CV_PROC_SYS (/proc/sys by default),
# the configured value into the PATH file (default: CV_SYSCTL_CONF, else /etc/sysctl.conf);
# semmsl, semmns, semopm and semmni are fields 1-4 of kernel.sem.
# Shell limits: the limits file named by CV_LIMITS_CONF (/etc/security/limits.conf by default).
# ASMLib: the parameters into its CONFIGFILEPATH file. Path permissions: chown/chmod of the path
# (the check's ID ends in _<path>) to the expected "owner:group mode" ("null": left as it is).
# A path of the node under CV_NODE_ROOT (<CV_NODE_ROOT>/<node><path>) stands for the node's own.

data=$1; node=$2
outf=$(dirname "$data")/cvufixupoutput_$node.xml
tmp=$(mktemp) || exit 1
trap 'rm -f "$tmp"' EXIT

attr() # line, attribute name: the unescaped value
{
  printf '%s\n' "$1" | sed -n "s/.* $2=\"\([^\"]*\)\".*/\1/p" |
    sed -e 's/&quot;/"/g' -e 's/&lt;/</g' -e 's/&gt;/>/g' -e 's/&#10;/ /g' -e 's/&amp;/\&/g'
}
instr() # instruction name: its value
{
  sed -n "s/^$1=//p" "$tmp" | head -n 1
}
nodepath() # absolute path: the node's own copy under CV_NODE_ROOT, when there is one
{
  if [ -n "$CV_NODE_ROOT" ] && [ -e "$CV_NODE_ROOT/$node$1" ]; then echo "$CV_NODE_ROOT/$node$1"
  else echo "$1"; fi
}
field() # fields, number, value: the fields with that one set to the value
{
  printf '%s\n' "$1" | awk -v i="$2" -v v="$3" '{ $i = v; print }'
}
esc() { printf '%s' "$1" | sed -e 's/&/\&amp;/g' -e 's/</\&lt;/g' -e 's/>/\&gt;/g'; }

fix_kernel()
{
  name=$(instr NAME); path=$(instr PATH); path=${path:-${CV_SYSCTL_CONF:-/etc/sysctl.conf}}
  procsys=${CV_PROC_SYS:-/proc/sys}
  case "$name" in semmsl) n=1 ;; semmns) n=2 ;; semopm) n=3 ;; semmni) n=4 ;; *) n=0 ;; esac
  if [ $n = 0 ]; then f=$(find "$procsys" -name "$name" -type f 2>/dev/null | head -n 1)
  else f=$procsys/kernel/sem; fi
  [ -f "$f" ] || { err="kernel parameter $name not found"; return 1; }
  key=$(echo "${f#$procsys/}" | tr / .)
  cur=$(printf '%s' "$exp" | sed -n 's/.*CURR(\([^)]*\)).*/\1/p')
  conf=$(printf '%s' "$exp" | sed -n 's/.*CONF(\([^)]*\)).*/\1/p')
  [ -n "$cur$conf" ] || { cur=$exp; conf=$exp; }
  if [ $n != 0 ]; then # one field of kernel.sem; the others keep their values
    sem=$(cat "$f")
    [ -z "$cur" ] || cur=$(field "$sem" $n "$cur")
    old=$(sed -n "s/^[[:space:]]*$key[[:space:]]*=//p" "$path" 2>/dev/null | tail -n 1)
    [ -z "$conf" ] || conf=$(field "${old:-$sem}" $n "$conf")
  fi
  if [ -n "$cur" ]; then
    err=$( { printf '%s\n' "$cur" > "$f"; } 2>&1) || return 1
  fi
  if [ -n "$conf" ]; then
    if grep -q "^[[:space:]]*$key[[:space:]]*=" "$path" 2>/dev/null; then
      err=$(sed -i "s|^[[:space:]]*$key[[:space:]]*=.*|$key = $conf|" "$path" 2>&1) || return 1
    else
      err=$(printf '%s = %s\n' "$key" "$conf" 2>&1 >> "$path") || return 1
    fi
  fi
  return 0
}

fix_limits()
{
  f=${CV_LIMITS_CONF:-/etc/security/limits.conf}; user=$(instr USER)
  for spec in SOFT_FILES:soft:nofile SOFT_PROCESS:soft:nproc SOFT_STACK:soft:stack \
              HARD_FILES:hard:nofile HARD_PROCESS:hard:nproc HARD_STACK:hard:stack; do
    v=$(instr "${spec%%:*}"); [ -n "$v" ] || continue
    rest=${spec#*:}; t=${rest%%:*}; item=${rest#*:}
    err=$(sed -i "/^[[:space:]]*$user[[:space:]][[:space:]]*$t[[:space:]][[:space:]]*$item[[:space:]]/d" "$f" 2>&1 &&
          printf '%s %s %s %s\n' "$user" "$t" "$item" "$v" 2>&1 >> "$f") || return 1
  done
  return 0
}

fix_asmlib()
{
  f=$(nodepath "$(instr CONFIGFILEPATH)")
  [ -f "$f" ] || { err="ASMLib configuration file $f not found"; return 1; }
  while IFS='=' read -r p v; do
    [ "$p" = CONFIGFILEPATH ] && continue
    err=$(sed -i "/^[[:space:]]*$p[[:space:]]*=/d" "$f" 2>&1 &&
          printf '%s=%s\n' "$p" "$v" 2>&1 >> "$f") || return 1
  done < "$tmp"
  return 0
}

fix_path()
{
  p=$(nodepath "/${id#*_/}"); own=${exp%% *}; mode=${exp##* }; u=${own%%:*}; g=${own#*:}
  [ "$u" != null ] || u=; [ "$g" != null ] || g=
  if [ -n "$u$g" ]; then err=$(chown "$u${g:+:$g}" "$p" 2>&1) || return 1; fi
  if [ "$mode" != null ]; then err=$(chmod "$mode" "$p" 2>&1) || return 1; fi
  return 0
}

rc=0
printf '<%s>\n' FIXUP_OUTPUT_DATA > "$outf" || exit 1
while IFS= read -r line; do
  case "$line" in
    *"<TASK "*)
      id=$(attr "$line" ID); type=$(attr "$line" TYPE); mine=0; exp=""; : > "$tmp" ;;
    *"<NODE "*)
      if [ "$(attr "$line" NAME)" = "$node" ]; then mine=1; exp=$(attr "$line" EXP_VAL); fi ;;
    *"<FIXUP_DATA "*)
      printf '%s=%s\n' "$(attr "$line" NAME)" "$(attr "$line" VAL)" >> "$tmp" ;;
    *"</TASK>"*)
      [ $mine = 1 ] || continue
      err=""
      if [ "$(id -u)" != 0 ]; then
        err="the fix-up must be run as the root user"; false
      else
        case "$type" in
          *KernelParam*) fix_kernel ;;
          *ShellLimits*) fix_limits ;;
          *ASMLib*) fix_asmlib ;;
          TaskPathCheck) fix_path ;;
          *) err="no fix-up procedure for check type $type"; false ;;
        esac
      fi
      if [ $? = 0 ]; then st=SUCCESSFUL; else st=FAILED; rc=1; fi
      printf '  <TASK ID="%s">\n    <STATUS>%s</STATUS>\n' "$(esc "$id")" $st >> "$outf"
      [ -n "$err" ] && [ $st = FAILED ] && printf '    <ERROR>%s</ERROR>\n' "$(esc "$err")" >> "$outf"
      printf '  </TASK>\n' >> "$outf" ;;
  esac
done < "$data"
printf '</%s>\n' FIXUP_OUTPUT_DATA >> "$outf"
echo "$outf"
exit $rc
