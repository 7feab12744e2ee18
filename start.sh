#!/bin/sh
# Start: the relay stand-in on this machine and the app with Robolectric as its host (README, Start).
# Usage: ./start.sh [seconds, default 20] [relay port, default 8081]
set -e
cd "$(dirname "$0")"
seconds=${1:-20}
port=${2:-8081}
shot="$PWD/target/start.png"
host=target/test-classes/nl/ralbelia/trxptt/AppHost.class

# Build when needed: the first time, or when a source is newer than the last build.
if [ ! -f "$host" ] || [ -n "$(find src stubs host pom.xml -newer "$host" | head -1)" ]; then
  ./build.sh -q -DskipTests
  rm -f target/relay.classpath
fi
[ -f target/relay.classpath ] ||
  mvn -B -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/relay.classpath

# The relay stand-in in the background, stopped when this script ends.
rm -f target/relay.log
java -cp "target/classes:$(cat target/relay.classpath)" nl.ralbelia.trxptt.standin.Relay "$port" >target/relay.log 2>&1 &
relay=$!
trap 'kill $relay 2>/dev/null' EXIT
i=0
until grep -q listening target/relay.log 2>/dev/null; do
  i=$((i + 1))
  if [ $i -gt 100 ] || ! kill -0 $relay 2>/dev/null; then cat target/relay.log; exit 1; fi
  sleep 0.1
done
grep listening target/relay.log

# The host (host/nl/ralbelia/trxptt/AppHost.kt) through surefire, without compiling again: the pom's
# script puts the Android class path together, then surefire runs only AppHost.
mvn -B -q org.codehaus.gmavenplus:gmavenplus-plugin:execute@android-aars-and-resources surefire:test \
  -Dtest=AppHost -Dstart.seconds="$seconds" -Dstart.shot="$shot" -Dtrxptt.server="ws://127.0.0.1:$port/porto"
echo "screenshot: $shot"
