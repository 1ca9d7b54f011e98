#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar (see pom.xml), puts its classes into
# target/classes so that they are on the compile and test class paths, and links the app's resources
# with the AARs': R for the app and each library package, and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.lqr.emoji
for file in $out/aar/*.aar; do
    aar=${file%.aar}
    if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
        rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
        [ -f "$aar/classes.jar" ] && (cd $out/classes && jar xf "../../$aar/classes.jar" && rm -rf META-INF)
        # aapt reads ids declared as <item type="id">, not as the newer <id> tag.
        [ -d "$aar/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$aar"/res/values/*.xml
    fi
    # The old support library's resources are the androidx ones again: its R is made from those.
    [ -d "$aar/res" ] && [[ $aar != */com.android.support.* ]] && res+=(-S "$aar/res")
    pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
done
aapt package -f -m -J $out/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
    --auto-add-overlay --extra-packages "$pkgs" \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_ -A src/main/assets
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.beltevan.chat
PROPS
