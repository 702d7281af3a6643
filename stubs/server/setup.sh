#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate in stubs/server/local/ (not committed):
#   server.p12      the server's key and certificate (ContentServer reads it)
#   truststore.p12  only that certificate, for the app's JVM (-Djavax.net.ssl.trustStore)
#   server.pem      the same certificate, for curl --cacert
# The names are those of the hosts file; both stores use the password "changeit".
# Does nothing when they exist; --force makes a new pair.
set -euo pipefail
cd "$(dirname "$0")"
if [ "${1:-}" != "--force" ] && [ -f local/server.p12 ] && [ -f local/truststore.p12 ] && [ -f local/server.pem ]; then
  exit 0
fi
mkdir -p local && rm -f local/server.p12 local/truststore.p12 local/server.pem
names=$(awk '!/^#/ { for (i = 2; i <= NF; i++) if ($i != "localhost") printf "%sdns:%s", (n++ ? "," : ""), $i }' hosts)
keytool -genkeypair -alias content-server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example, O=Stand-in content server" -ext "SAN=$names" \
  -keystore local/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -rfc -alias content-server -keystore local/server.p12 -storepass changeit \
  -file local/server.pem 2>/dev/null
keytool -importcert -noprompt -alias content-server -file local/server.pem \
  -keystore local/truststore.p12 -storetype PKCS12 -storepass changeit 2>/dev/null
echo "made $(pwd)/local for $names"
