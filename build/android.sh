#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): puts the classes of every resolved AAR on the class
# path (javac always has its output folder there), and has Debian's aapt make the R classes and the
# resource package that Robolectric loads in its default (binary) resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
EX=$T/aars
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes"

# unpack LIST CLASSES: unzips each AAR of the list once and extracts its jars into CLASSES.
unpack() {
    local aar d j
    for aar in $(tr ':' ' ' < "$1"); do
        d=$EX/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            unzip -qo "$aar" -d "$d"
            # aapt v1 knows neither <id name=".."/> nor API 31's android:lStar.
            find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
        fi
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        echo "$d"
    done
}

mapfile -t MAIN < <(unpack "$T/aars-main.txt" "$T/classes")
unpack "$T/aars-test.txt" "$T/test-classes" > /dev/null

RES=(-S src/main/res)
PKGS=()
for d in "${MAIN[@]}"; do
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"

# The code of androidx.core reads the index of android:lStar: give it the one of its own lStar.
grep -rl 'ColorStateListItem_lStar' "$GEN" | xargs -r sed -i -E \
    's#(public static (final )?int ColorStateListItem_lStar = ([0-9]+);)#\1 public static \2int ColorStateListItem_android_lStar = \3;#'

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.alnevel.media
PROPS
