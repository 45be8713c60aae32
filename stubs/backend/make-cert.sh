#!/bin/bash
# Makes the backend stand-in's certificate for the host names in stubs/backend/hosts (once).
store="$1"
[ -f "$store" ] && exit 0
san=$(awk '{printf "%sdns:%s", (NR > 1 ? "," : ""), $2}' "$(dirname "$0")/hosts")
mkdir -p "$(dirname "$store")"
keytool -genkeypair -keystore "$store" -storepass changeit -keypass changeit -alias backend -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=backend -ext "SAN=$san"
