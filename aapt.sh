#!/bin/sh
# Unzips the AARs' classes onto the class path and links all resources with aapt into R and resources.ap_
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res -S stubs/res"; PKGS=":com.dravivan.baselibrary"
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && unzip -qo ../$(basename $f))
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x "META-INF/*")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the support library's resources clash with androidx's; SmartRefreshLayout 2.0.5 uses its classes only
  case "$p" in android.support.*) ;; *) [ -d "$d/res" ] && RES="$RES -S $d/res";; esac
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "${PKGS#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenritor.lottery
P
