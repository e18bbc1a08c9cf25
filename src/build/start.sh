#!/usr/bin/env bash
# The start command (README): starts the stand-in server on a free port of this machine, then brings the
# app up under Robolectric (QNApp, then the launcher SplashActivity) and saves a picture of its screen.
# Extra arguments go to Maven, e.g. -Dqn.accept=true to accept the consent dialog first.
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/stub-server
javac -d target/stub-server $(find stubs/server/src -name '*.java')
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java -cp target/stub-server stubserver.StubServer "$port" stubs/server > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dqn.api.base="http://127.0.0.1:$port/" "$@" |
  grep -E 'saved to|ERROR|FAIL' || true
