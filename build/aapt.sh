#!/usr/bin/env bash
# Unpacks every AAR that Maven copied into target/aar/{main,test}-aar: its classes go onto the class paths
# (target/classes, or target/test-classes for test-only AARs), its res into target/aar/res/<name>.
# Then Debian's aapt builds R.java for the app and every AAR package, and the resource apk that Robolectric
# loads, against Debian's framework-res.apk.
# Usage: aapt.sh <project dir> <target dir> <app package>
set -euo pipefail
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
aar=$target/aar
# AAR classes: target/aar-classes is what the compilers see; target/classes what Maven runs and tests with
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-classes" "$aar/res" "$target/generated-sources/r"

fix_values_for_aapt1() { # AAR values XML is written for aapt2
  find "$1" -path '*/values*/*.xml' -type f -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/s# format="[^"]*"##' {} +
  # aapt v1 wants a format on an attr that a styleable declares first (RoundedImageView's corner radius)
  sed -i 's#<attr name="riv_corner_radius"/>#<attr format="dimension" name="riv_corner_radius"/>#' "$1"/values/values.xml 2>/dev/null || true
  # aapt v1 wants an id declared before a layout refers to it
  find "$1" -path '*/layout*/*.xml' -type f -exec sed -i 's#"@id/#"@+id/#g' {} +
}

res_dirs=(); packages=()
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for f in "$aar/$scope-aar"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dir=$aar/$scope/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
      [ -d "$dir/res" ] && fix_values_for_aapt1 "$dir/res"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$out"
      [ "$scope" = main ] && unzip -q -o "$j" -d "$target/aar-classes"
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_dirs+=(-S "$dir/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && packages+=("$p")
    fi
  done
done

# kotlinc 1.7 reads no 1.9 metadata: a copy of android-all without its .kotlin_module files
if unzip -Z1 "$aar/android-all-kotlinc.jar" 'META-INF/*.kotlin_module' >/dev/null 2>&1; then
  zip -q -d "$aar/android-all-kotlinc.jar" 'META-INF/*.kotlin_module' >/dev/null
fi

# stand-ins' resources (stubs/res) come after the app's; build/r-packages.txt names the packages besides the
# app's and the AARs' whose R the code reads
stub_res=()
[ -d "$base/stubs/res" ] && stub_res=(-S "$base/stubs/res")
packages+=($(grep -v '^#' "$base/build/r-packages.txt"))
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$pkg" | paste -sd: -)

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${stub_res[@]}" "${res_dirs[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$framework" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
PROPS
