#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar and builds R.java and the resources APK with aapt.
# Main AAR classes go to target/classes, test-only ones to target/test-classes.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/res
RES=(-S src/main/res)
PACKAGES=()
for aar in $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$T/test-classes
    [ -f "$T/aar/main/$name.aar" ] && out=$T/classes
    dir=$T/aar/x/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d $out >/dev/null 2>&1
    done
    if [ "$out" = $T/classes ] && [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        # aapt 1 reads neither <id name=".."/> nor format= on android: attributes.
        find "$dir/res" -path '*values*' -name '*.xml' -exec perl -pi -e \
            's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]+" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]+")\s+format="[^"]+"/$1/g' {} +
        RES+=(-S "$dir/res")
        PACKAGES+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${RES[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.vr9.cv62.tvl
PROPS
