# Sourced by the DNS stand-ins. The name server setting CV_DNS_SERVER (host[:port], an IPv6
# host in brackets, 127.0.0.1:53 by default) gives dns_host and dns_port; is_local tells
# whether an address is one of this machine's (only those are asked).
dns_host=${CV_DNS_SERVER:-127.0.0.1} dns_port=53
case "$dns_host" in
  \[*\]:*) dns_port=${dns_host##*]:} dns_host=${dns_host%]:*} ;;
  \[*|*:*:*) ;;
  *:*) dns_port=${dns_host##*:} dns_host=${dns_host%:*} ;;
esac
dns_host=${dns_host#[} dns_host=${dns_host%]}
is_local()
{
  case "$1" in
    127.*|::1|localhost) return 0 ;;
  esac
  ip -o addr show | awk '{split($4, a, "/"); print a[1]}' | grep -qx "$1"
}
