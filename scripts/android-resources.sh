#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aar/{main,test} onto the class path (their classes.jar
# and libs/*.jar unzipped into target/classes or target/test-classes), then runs Debian's aapt over
# the app's resources and every AAR's resources: it writes R for the app's packages and each AAR's
# package (target/generated-sources/r) and the resource apk that Robolectric reads.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
work="$target/aar/unzipped"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android"

unpack() { # $1 = aar dir (main/test), $2 = classes dir
  local aar name dir
  for aar in "$target/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$work/$1/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then
        unzip -q -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ] # 11: no META-INF to leave out
      fi
    done
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

res_args=()
packages="com.jc.android.base:com.jc.android.h5container"
for dir in "$work"/main/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  --extra-packages "$packages" \
  -F "$target/android/resources.ap_"
