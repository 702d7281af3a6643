#!/usr/bin/env bash
# Stops the server that start.sh started (by its recorded process id) and waits until it is gone.
set -euo pipefail
cd "$(dirname "$0")"
pidfile=local/server.pid
[ -f "$pidfile" ] || exit 0
pid=$(cat "$pidfile")
kill "$pid" 2>/dev/null || true
for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
rm -f "$pidfile"
