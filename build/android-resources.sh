#!/usr/bin/env bash
# Run by Maven (initialize): unpacks the AARs that target/aars holds, puts their classes on the
# class path (target/classes), and has Debian's aapt make R for the app and every library package
# (same ids) and the resource apk that Robolectric reads through test_config.properties.
set -e
t=target
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $t/generated-sources/r
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aars/*.aar; do
  rm -rf ${a%.aar}; mkdir ${a%.aar}
  (cd ${a%.aar}; jar xf ../$(basename $a))
done
for j in $t/aars/*/classes.jar $t/aars/*/libs/*.jar; do
  if [ -f $j ]; then (cd $t/classes; jar xf ../../$j); fi
done
rm -rf $t/classes/META-INF
res=; pkgs=
for d in $t/aars/*/; do
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
assets=; if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res $res $assets -I $framework --extra-packages ${pkgs#:} \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.evrabex\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
