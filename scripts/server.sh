#!/bin/bash
# Builds the backend replacement (stubs/server) and starts it on 127.0.0.1:80 and, for the API, HTTPS on 443;
# prints its pid. Its key (server.p12) and the certificate the app's tests trust (trust.p12) are made once.
set -e
cd "$(dirname "$0")/.."
mvn -q -B -f stubs/server/pom.xml package -DskipTests >&2
t=stubs/server/target
if [ ! -f $t/trust.p12 ]; then
  rm -f $t/server.p12
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.api-server.example \
    -ext SAN=dns:www.api-server.example -keystore $t/server.p12 -storetype PKCS12 -storepass changeit >&2
  keytool -exportcert -alias server -keystore $t/server.p12 -storepass changeit -file $t/server.cer >&2
  keytool -importcert -noprompt -alias server -file $t/server.cer -keystore $t/trust.p12 -storetype PKCS12 -storepass changeit >&2
fi
java -jar stubs/server/target/server.jar 80 > stubs/server/target/server.log 2>&1 &
pid=$!
for i in $(seq 1 100); do
  if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then echo $pid; exit 0; fi
  sleep 0.2
done
echo "server did not start" >&2; kill $pid; exit 1
