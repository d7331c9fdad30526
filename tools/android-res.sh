#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their
# classes on the class path, compiles the resources with Debian's aapt into R.java and a resource
# package, and writes the config that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
unpack() { # $1: aar file, $2: class output directory
  local dir=$aars/$(basename "$1" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects the short form <id name="x"/> in values files
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}

main_list=$(tr ':' '\n' < $target/aars-main.txt)
for aar in $main_list; do unpack "$aar" $target/classes; done
for aar in $(tr ':' '\n' < $target/aars-all.txt); do
  grep -qxF "$aar" <<< "$main_list" || unpack "$aar" $target/test-classes
done

extra=$(IFS=:; echo "${packages[*]}:me.ibrahimsn.lib")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F $target/resources.ap_

cat > $target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.garvalix.labs.androidquran
EOF
