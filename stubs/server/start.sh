#!/usr/bin/env bash
# Starts the stand-in content server in the background (from any folder) and waits until it
# listens. Usage: stubs/server/start.sh [port]   (default 443, which needs root)
# Runs setup.sh first. Log and process id: stubs/server/local/server.log, server.pid;
# what the server is sent goes to target/stub-server/received/. stop.sh stops it.
set -euo pipefail
cd "$(dirname "$0")/../.."
port="${1:-443}"
run=stubs/server/local
bash stubs/server/setup.sh
if [ -f "$run/server.pid" ] && kill -0 "$(cat "$run/server.pid")" 2>/dev/null; then
  echo "ContentServer already running: pid $(cat "$run/server.pid")"; exit 0
fi
: >"$run/server.log"
java -Dstub.out=target/stub-server stubs/server/ContentServer.java "$port" >"$run/server.log" 2>&1 &
echo $! >"$run/server.pid"
for _ in $(seq 1 120); do
  if grep -q 'ContentServer listening' "$run/server.log"; then head -1 "$run/server.log"; exit 0; fi
  kill -0 "$(cat "$run/server.pid")" 2>/dev/null || break
  sleep 0.5
done
cat "$run/server.log" >&2
echo "ContentServer did not start" >&2
rm -f "$run/server.pid"
exit 1
