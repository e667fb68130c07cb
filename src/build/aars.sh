#!/usr/bin/env bash
# Run by Maven before the compile: puts the classes of the AARs that Maven copied to target/aars
# into target/classes, links R for this library and each AAR with Debian's aapt, and writes the
# config with which Robolectric finds the linked resources.
set -euo pipefail
basedir=$1 target=$2 jarjar=$3
cd "$target"
rm -rf aars/x gen && mkdir -p aars/x gen assets classes test-classes/com/android/tools
res=() packages=()
for aar in aars/*.aar; do
  dir=aars/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [[ $aar == *okhttp3-idling-resource* ]]; then
    # Built against the support library's Espresso: relocated to androidx's, as Jetifier does.
    echo 'rule android.support.test.espresso.** androidx.test.espresso.@1' > aars/jetify.txt
    java -cp "$jarjar" org.pantsbuild.jarjar.Main process aars/jetify.txt "$dir/classes.jar" "$dir/jetified.jar"
    mv "$dir/jetified.jar" "$dir/classes.jar"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [[ -f $jar ]]; then unzip -qo "$jar" -d classes; fi
  done
  if [[ -d $dir/res ]]; then
    # aapt 1 does not know the <id name=".."/> shorthand.
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$basedir/src/main/res" "${res[@]}" \
  -J gen -F resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d classes $(find gen -name R.java)
cat > test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=im.arena.basetest
CONFIG
