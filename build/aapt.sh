#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks each AAR copied to target/aars/<scope>/ (classes onto the class
# path, res into a work copy), fixes in the copies the syntax Debian's aapt (v1) rejects, runs aapt once to make R
# for the app and every library package, and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"; target="$2"
framework=/usr/share/android-framework-res/framework-res.apk
work="$target/aapt"
rm -rf "$work"; mkdir -p "$work/libs" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

fix_res() { # $1: res folder copy
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr\b[^>]*?)\sformat="[^"]*"([^>]*name="android:[^"]*")/$1$2/g;
    s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\sformat="[^"]*"/$1/g;'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{(<(string|item)\b[^>]*>)([^<]*)(</\2>)}{
      my ($o,$t,$c)=($1,$3,$4); my $n=()=$t=~/%[sd]/g;
      if ($n>1 && $t!~/%\d\$/) { my $i=0; $t=~s/%([sd])/"%".(++$i)."\$".$1/ge; } "$o$t$c" }ge;'
}

pkgs=()
res_args=()
for scope in compile runtime provided test; do
  [ -d "$target/aars/$scope" ] || continue
  for aar in "$target/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$work/libs/$name"
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    dest="$target/classes"; [ "$scope" = test ] && dest="$target/test-classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
    if [ "$scope" != test ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        fix_res "$dir/res"; res_args+=(-S "$dir/res")
      fi
    fi
  done
done
# androidx/savedstate's SavedStateRegistryOwner is built from src/main/java: drop the AAR's copy of it
rm -f "$target/classes/androidx/savedstate/SavedStateRegistryOwner.class"

mkdir -p "$work/app-res"
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." "$work/app-res/"
fix_res "$work/app-res"
# the stand-in servers listen on 127.0.0.1:180xx; PORT_BASE=NNN moves them all to NNNxx (parallel checkouts)
if [ -n "${PORT_BASE:-}" ]; then
  { grep -rl '127\.0\.0\.1:180' "$work/app-res" || true; } | xargs -r perl -pi -e "s/127\\.0\\.0\\.1:180(\\d\\d)/127.0.0.1:${PORT_BASE}\$1/g"
fi
# the app's own SDK packages get an R of their own too
pkgs+=(com.garvolor.sdk.android com.jallelor.sdk)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'za.co.melmevel.melmevel' | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$work/app-res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# R gets large (every resource in every package): drop its comments
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{^\s*//.*\n}{}mg; s/\n\s*\n/\n/g'

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$work/app-res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=za.co.melmevel.melmevel
PROPS
