#!/usr/bin/env bash
# Starts the app: builds it, starts the API stand-in as a process on this machine, has Robolectric
# tap the launcher icon, and prints the screen that shows (on x86_64 a picture goes to target/start-screen.png).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8090}
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test >/dev/null
java -cp "target/test-classes:$(cat target/test.classpath)" com.zalderix.wl.owner.server.ApiServer "$port" stubs/server/data &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do (echo > /dev/tcp/127.0.0.1/"$port") 2>/dev/null && break; sleep 0.2; done
# Robolectric's native graphics (for the picture) are there for x86_64
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE || graphics=LEGACY
mvn -q -B surefire:test -Dtest=StartApp -Downer.server="http://127.0.0.1:$port" -Drobolectric.graphicsMode=$graphics
