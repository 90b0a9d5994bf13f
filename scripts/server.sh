#!/bin/bash
# Builds the backend replacement (stubs/server) and starts it on 127.0.0.1:80; prints its pid.
set -e
cd "$(dirname "$0")/.."
mvn -q -B -f stubs/server/pom.xml package -DskipTests >&2
java -jar stubs/server/target/server.jar 80 > stubs/server/target/server.log 2>&1 &
pid=$!
for i in $(seq 1 100); do
  if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then echo $pid; exit 0; fi
  sleep 0.2
done
echo "server did not start" >&2; kill $pid; exit 1
