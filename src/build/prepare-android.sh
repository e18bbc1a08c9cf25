#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) from ${basedir}, after dependency:copy-dependencies put the
# AARs into target/aar/{main,test}. Makes AAR classes visible to javac/kotlinc/surefire, generates R.java
# for the app and every AAR package with Debian's aapt, and tells Robolectric where the resources are.
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
res=(); pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -qq -o "$aar" -d "$d"
    # classes.jar (+ libs/*.jar) of each AAR -> output dir, which is on every later class path
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then
      # AAR values are written for aapt2; make them aapt(1)-compatible: <id name=x/> -> <item type="id" name=x/>,
      # and no format= on references to framework attrs inside <declare-styleable>.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt(1) does not accept forward references to ids that a layout declares later with @+id
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res+=(-S "$d/res")
    fi
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/generated-sources/r
# First -S wins: the app's res overrides the libraries'.
aapt package -f -m --auto-add-overlay -I "$FW" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
