#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs onto the class paths, make R and the
# resource apk with Debian's aapt, and build native-lib. Args: java.home, the server's base address.
set -euo pipefail
java_home=$1 base=$2 t=target
rm -rf $t/aar $t/generated-sources/aapt $t/native
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/aapt $t/native
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in $t/aars/$kind/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'
    done
  done
done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
res=()
for r in $t/aar/*/res; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/aapt --extra-packages "$packages" -F $t/resources.ap_
g++ -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" -DSERVER_BASE="\"$base\"" \
  -o $t/native/libnative-lib.so src/main/cpp/native-lib.cpp
