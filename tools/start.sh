#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) and runs the app as its host does: the start example
# under Robolectric launches SplashActivity and the page it opens, printing what each shows.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${BACKEND_PORT:-8080}
mvn -q -B test-compile
java -cp target/classes backend.BackendServer "$PORT" stubs/backend/backend.properties &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null' EXIT
sleep 1
mvn -q -B surefire:test -Dtest=StartExample -Dnovelame.baseUrl="http://localhost:$PORT/" 2>&1 \
  | grep -E '^\[(screen|toast|dialog)\]|^(GET|POST|report) |ERROR|FAIL'
