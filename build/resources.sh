#!/usr/bin/env bash
# Unpacks the AARs, makes the database assets from src/main/sql and runs Debian's aapt:
# R.java for the app and each library package, and the resource apk that Robolectric loads.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
    done
    if [ -d "$d/res" ]; then
        rm -rf "$d"/res/*-v3?
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name=#<item type="id" name=#g' \
            -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' {} +
        find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
done
# the HTTPS key of the stand-in servers (stubs/servers) for every host the tests point at this machine,
# and the trust store that the tests use; made here, never committed
K=$T/standins
if [ ! -f $K/truststore.p12 ]; then
    mkdir -p $K
    san=$(grep -v '^#' src/test/resources/hosts | tr ' ' '\n' | grep '[a-z]' | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -keystore $K/server.p12 -storetype PKCS12 -storepass standins -alias server -keyalg RSA \
        -keysize 2048 -validity 3650 -dname CN=standins -ext "SAN=$san,ip:127.0.0.1" >/dev/null 2>&1
    keytool -exportcert -keystore $K/server.p12 -storepass standins -alias server -file $K/server.cer >/dev/null
    keytool -importcert -noprompt -keystore $K/truststore.p12 -storetype PKCS12 -storepass standins -alias server -file $K/server.cer >/dev/null
fi
stamp=$T/resources.ap_
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/sql src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then
    exit 0
fi
rm -rf $T/assets && mkdir -p $T/assets
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
for s in table_shinetab:table_shinetab.txt table_masterdb:table_masterdb.txt sutility:sutility.db; do
    f=src/main/sql/${s%%:*}.sql
    [ -f "$f" ] && sqlite3 -bail "$T/assets/${s#*:}" < "$f"
done
# the screens that read plans, rates and annuity options through the user database find them there too
sql="ATTACH '$T/assets/table_masterdb.txt' AS m;"
for t in PlanMaster AnnuityOption PremiumRates CommissionRates RiderRates ModeRebate; do
    sql+="CREATE TABLE $t AS SELECT * FROM m.$t;"
done
sqlite3 -bail $T/assets/table_shinetab.txt "$sql"
libs=() pkgs=()
for d in $T/aar/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        libs+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_.tmp -A $T/assets 1>&2
mv $T/resources.ap_.tmp $T/resources.ap_
