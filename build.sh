#!/bin/bash
# Unpacks the AARs onto the class paths and makes R and the resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
res=""; packages=""
mkdir -p classes test-classes/com/android/tools generated-sources/r
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar); out=classes
  case $name in androidx.test*) out=test-classes;; esac
  rm -rf "x/$name"; mkdir -p "x/$name"; (cd "x/$name" && jar xf "../../$aar")
  for jar in "x/$name"/classes.jar "x/$name"/libs/*.jar; do [ -f "$jar" ] && (cd $out && jar xf "../$jar"); done
  if [ $out = classes ]; then
    [ -d "x/$name/res" ] && res="$res -S x/$name/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "x/$name/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --custom-package at.nextstop.muenchen --extra-packages "${packages#:}" -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
