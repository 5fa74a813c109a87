#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# links the app's and the AARs' resources with aapt (writing R) and points Robolectric at them.
set -e
T=${1:-target}
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/classes/com/android/tools
FW=/usr/share/android-framework-res/framework-res.apk
RES="-S src/main/res"
PKGS="com.obravia.photoeditor.collage:com.obravia.bratavel:com.dalrezo.richads:com.obravia.sketchpencil:com.obravia.drip:com.obravia.baseapp:com.obravia.sell.viewtemplace:com.obravia.appglobal:com.bytedance"
for f in $T/aarfiles/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name="([^"]*)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in androidx.recyclerview|androidx.lifecycle.runtime|"") ;; *) PKGS="$PKGS:$p" ;; esac
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"
B=$(pwd); case "$T" in /*) A=$T ;; *) A=$B/$T ;; esac
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$A/resources.ap_" "$B/src/main/AndroidManifest.xml" remove.background.photo.editor.changebackground \
  > $T/classes/com/android/tools/test_config.properties
