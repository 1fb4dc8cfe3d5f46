#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the
# class path (test-only AARs into target/test-classes) and runs aapt to make R for the app and for
# each AAR's package, plus target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t
exec 9>$t/.resources.lock
flock 9
rm -rf $t/aar/unpacked $t/generated-sources/r
mkdir -p $t/aar/unpacked $t/classes $t/test-classes $t/generated-sources/r
res_args=()
packages=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$t/aar/main/$name.aar" ]; then out=$t/classes; else out=$t/test-classes; fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -f "$t/aar/main/$name.aar" ] && [ -d "$dir/res" ]; then
        # aapt 1 knows no <id name="x"/> tag in values files.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$extra" -F $t/resources.ap_
