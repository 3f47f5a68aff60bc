#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven copies the AARs to target/aar but puts none on a class
# path: their classes are unpacked into target/classes, and their res/ goes with the app's to
# Debian's aapt, which writes R for the app and each library and the resource apk that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/*.aar; do
    d="$t/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$t/classes"
        fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads no <id name="x"/>, aapt2's short form.
        grep -rlZ '<id name=' "$d/res" | xargs -0r sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' || true
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.educationalpower
PROPS
