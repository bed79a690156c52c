#!/bin/sh
# Called by pom.xml before compiling: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, makes R and the resource package target/app.ap_ with Debian's aapt, and tells
# Robolectric where they are (com/android/tools/test_config.properties).
set -e
T=target
res= packages=
for scope in compile test; do
    out=$T/classes
    if [ $scope = test ]; then out=$T/test-classes; fi
    for aar in $T/aars/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir=$T/aar/$(basename "$aar" .aar)
        mkdir -p "$dir" "$out"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        [ $scope = compile ] || continue
        if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    done
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
    -J $T/generated-sources/r --extra-packages "${packages#:}" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.seldevo.flashlight.free
EOF
