#!/bin/sh
# Stand-in backend self-check (no JUnit): posts methods 100-104 (and a bad signature, an unknown method)
# to a running StandInServer and checks the answers' "code". Usage: stubs/backend/check.sh [base URL] [secret]
URL=${1:-http://127.0.0.1:18080/}
SECRET=${2:-standin-secret}
fail=0
call() { # $1 = body, $2 = expected code
  sig=$(printf '%s' "$1" | openssl dgst -sha256 -hmac "$SECRET" | sed 's/^.* //')
  answer=$(curl -s -X POST -H 'Content-Type: application/json' -H "X-Signature: $sig" --data-binary "$1" "$URL")
  code=$(printf '%s' "$answer" | sed -n 's/.*"code":\([0-9-]*\).*/\1/p')
  printf "%s -> %s\n" "$1" "$(printf "%s" "$answer" | cut -c1-160)"
  if [ "$code" != "$2" ]; then echo "  FAIL: code $code, expected $2"; fail=1; fi
}
call '{"method":100}' 0
call '{"method":101}' 0
call '{"method":101,"md5List":["nope"]}' 0
call '{"method":102,"serverId":101}' 0
call '{"method":103}' 0
call '{"method":104}' 0
call '{"method":999}' 404
SECRET=wrong call '{"method":100}' 401
[ $fail = 0 ] && echo "stand-in backend: all answers OK" || { echo "stand-in backend: FAILED"; exit 1; }
