#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes), makes R with Debian's aapt for the app
# and every library package, and writes Robolectric's test_config.properties.
set -euo pipefail
T=$(cd "$1" && pwd)
B=$(cd "$T/.." && pwd)
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S "$B/src/main/res")
pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ ! -f "$d.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'; fi
    for j in "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; fi
    done
    touch "$d.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk" \
  --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.eltatro.cvs
PROPS
# One certificate for the https hosts of the replacements in stubs/backend: every name build/hosts
# points here is in its SAN list, so a host added there is covered. The test JVM (and the start
# command) uses this store as its key and trust store (javax.net.ssl.*, pom.xml); it is remade
# when build/hosts changes.
tls="$T/tls"
if ! cmp -s "$B/build/hosts" "$tls/hosts"; then
  rm -rf "$tls"; mkdir -p "$tls"
  san=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' "$B/build/hosts")
  keytool=keytool; command -v keytool >/dev/null || keytool="$JAVA_HOME/bin/keytool"
  "$keytool" -genkeypair -noprompt -keystore "$tls/hosts.p12" -storetype PKCS12 -storepass changeit \
    -alias hosts -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=replacement hosts" -ext "SAN=${san%,}"
  cp "$B/build/hosts" "$tls/hosts"
fi
