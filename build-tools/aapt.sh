#!/usr/bin/env bash
# Unpacks the AAR libraries (classes onto target/classes, res for aapt), then runs Debian's aapt
# over the app's res/ and the libraries' res/ to make target/resources.ap_ and one R.java per package.
set -euo pipefail
fw="$1"
t=target
mkdir -p "$t/classes" "$t/aar-x" "$t/r-flat"
res_args=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "../../aar/$name.aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$t/classes" && jar xf "../aar-x/$name/classes.jar"); fi
    # aapt 10 knows framework attributes up to API 29 only; drop the newer ones it cannot read.
    # aapt 1 reads ids as <item type="id">, not as the newer <id> tag.
    if [ -d "$dir/res" ]; then find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +; fi
    if [ -d "$dir/res" ]; then { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i '/android:lStar/d'; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  # Each library gets an R holding every id, as the Android build makes them (code uses butterknife.R).
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$pkg" in androidx.recyclerview|androidx.cardview|"") ;; *) pkgs+=("$pkg");; esac
done
rm -rf "$t/classes/META-INF"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$fw" -J "$t/r-flat" -F "$t/resources.ap_"
out="$t/generated-sources/r"
rm -rf "$out"
for p in legato.com.pom "${pkgs[@]}"; do
  d="$out/${p//.//}"; mkdir -p "$d"
  sed "s/^package .*;/package $p;/" "$t/r-flat/R.java" > "$d/R.java"
done
