#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs onto the class path, copies the
# sources that compile now (all of src/main/java but build-support/excluded.txt) to target/staged-src,
# and has Debian's aapt make R.java and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-classes $T/test-aar-classes $T/aar-x $T/generated-sources/r

explode() { # aar-dir classes-dest
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d=$T/aar-x/$n
    [ "$1" = $T/test-aars ] && [ -e $T/aars/$n.aar ] && continue
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$2" -x "META-INF/*" || [ $? -eq 11 ]; fi
      done
    fi
  done
}
explode $T/aars $T/aar-classes
cp -r $T/aar-classes/. $T/classes/
explode $T/test-aars $T/test-aar-classes

# staged sources
rm -rf $T/staged-src; mkdir -p $T/staged-src
cp -r src/main/java/. $T/staged-src/
sed 's/#.*//' build-support/excluded.txt | while read -r p; do [ -n "$p" ] && rm -rf "$T/staged-src/$p"; done

# resources: the app's first, then each AAR's; one R per AAR package that has resources
res_args=(-S src/main/res); pkgs=com.huawei.it.xinsheng.lib.widget
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --custom-package com.huawei.it.xinsheng.lib.publics --extra-packages "$pkgs" -F $T/resources.ap_
