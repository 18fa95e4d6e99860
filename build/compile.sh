#!/usr/bin/env bash
# Compiles the app: kotlinc (1.7.22 embeddable, with the synthetic-views plugin) over the Kotlin sources,
# reading the Java sources and R, then javac over the Java sources and R, into target/classes.
# Sources: src/main/java less the files that build/left-out.txt names, plus the stand-ins in stubs/libs.
# Usage: compile.sh <project dir> <target dir> <app package> <compile class path> <kotlinc class path> <mode>
#   mode false:  the normal build
#   mode true:   every first-commit file, the left-out list ignored; prints the errors (the build then fails)
#   mode update: rewrites build/left-out.txt: leaves out each file with errors, and each file that then
#                fails through it, until the rest compiles; each with its first error as the reason
set -uo pipefail
base=$1; target=$2; pkg=$3; ccp=$4; kcp=$5; mode=${6:-false}
list=$base/build/left-out.txt
work=$target/compile; mkdir -p "$work"
cd "$base"

all_sources() { find src/main/java stubs/libs -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort; }
left_out() { [ -f "$list" ] && grep -v '^#' "$list" | cut -f1 | sed '/^$/d' | sort -u; }

# the compilers see the AAR classes (target/aar-classes), not target/classes, which holds earlier output
ccp=$(printf '%s' "$ccp" | tr ':' '\n' | sed "s#^$target/classes\$#$target/aar-classes#" | paste -sd: -)
kcp_args=$(printf '%s' "$ccp" | tr ':' '\n' | grep -v '/android-all-[^/]*\.jar$' | paste -sd: -):$target/aar/android-all-kotlinc.jar

run_kotlinc() { # $1 = source list file; errors to $work/kotlinc.log
  rm -rf "$target/kotlin-classes"
  grep -c . "$1" >/dev/null || return 0
  { echo -d; echo "$target/kotlin-classes"; echo -classpath; echo "$kcp_args"
    echo -no-stdlib; echo -no-reflect; echo -nowarn; echo -jvm-target; echo 17
    echo -Xnullability-annotations=@android.annotation:warn; echo -module-name; echo ggvoice
    echo "-Xplugin=$target/aar/kotlin-android-extensions.jar"
    echo -P; echo "plugin:org.jetbrains.kotlin.android:package=$pkg"
    echo -P; echo "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res"
    sed "s#^#$base/#" "$1"; echo "$target/generated-sources/r"; } > "$work/kotlinc.args"
  java -Xmx4g -Xss8m -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$work/kotlinc.args" > "$work/kotlinc.log" 2>&1
}

run_javac() { # $1 = source list file; errors to $work/javac.log
  { grep '\.java$' "$1" | sed "s#^#$base/#"; find "$target/generated-sources/r" -name '*.java'; } > "$work/javac.files"
  rm -rf "$target/java-classes"; mkdir -p "$target/java-classes"
  javac --release 17 -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d "$target/java-classes" \
    -cp "$target/kotlin-classes:$ccp" "@$work/javac.files" > "$work/javac.log" 2>&1 &&
  cp -r "$target/java-classes/." "$target/classes/"
}

compile() { # $1 = source list; returns 0 when both compilers pass
  run_kotlinc "$1"; local k=$?
  if [ $k -ne 0 ]; then return 1; fi
  run_javac "$1" || return 1
  cp -r "$target/kotlin-classes/." "$target/classes/" 2>/dev/null; return 0
}

errors_by_file() { # files (relative) with errors, and the first error of each: "path<TAB>message"
  { grep -hE '^[^ :]+\.(kt|java):[0-9]+(:[0-9]+)?: error: ' "$work/kotlinc.log" "$work/javac.log" 2>/dev/null |
      sed -E "s#^$base/##; s#^([^:]+):[0-9]+(:[0-9]+)?: error: (.*)#\1\t\3#"
    # kotlinc names Java classes whose supertypes it cannot resolve by class, not by file
    sed -n 's/^ *class \([^,]*\), unresolved supertypes: \(.*\)/\1 \2/p' "$work/kotlinc.log" 2>/dev/null |
    while read -r cls sup; do
      p=${cls//.//}
      while [ -n "$p" ] && [ ! -f "src/main/java/$p.java" ] && [ ! -f "src/main/java/$p.kt" ]; do
        case "$p" in */*) p=${p%/*};; *) p=;; esac
      done
      [ -n "$p" ] && for e in java kt; do [ -f "src/main/java/$p.$e" ] && printf 'src/main/java/%s.%s\tunresolved supertype %s\n' "$p" "$e" "$sup"; done
    done; } | awk -F'\t' '!seen[$1]++'
}

case "$mode" in
  true)
    all_sources > "$work/sources"
    compile "$work/sources"; rc=$?
    cat "$work/kotlinc.log" "$work/javac.log" 2>/dev/null | grep -E 'error:' 
    echo "files with errors: $(errors_by_file | wc -l)"
    exit $rc ;;
  update)
    # only the first commit's own files may be left out
    git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" src/main/java > "$work/first"
    : > "$work/out"
    for i in $(seq 1 40); do
      all_sources | grep -vxF -f <(cut -f1 "$work/out"; echo /dev/null) > "$work/sources"
      rm -f "$work/javac.log"
      compile "$work/sources" && break
      errors_by_file > "$work/new"
      if grep -vxF -f "$work/first" <(cut -f1 "$work/new") > "$work/other"; then
        echo "errors outside the first commit's files:"; grep -F -f "$work/other" "$work/kotlinc.log" "$work/javac.log" | head -50; exit 1
      fi
      [ -s "$work/new" ] || { echo "compile failed without file errors:"; tail -40 "$work/kotlinc.log" "$work/javac.log" 2>/dev/null; exit 1; }
      echo "round $i: $(wc -l < "$work/new") more files left out"
      cat "$work/new" >> "$work/out"
    done
    { echo "# First-commit source files not in the build yet, each with the first compile error that keeps it out."
      echo "# build/compile.sh update rewrites it; mvn compile -Dall=true compiles every file and prints the errors."
      sort "$work/out" | tr -d '\r'; } > "$list"
    echo "left out: $(grep -vc '^#' "$list") files" ;;
  *)
    # nothing changed since the last normal build that passed: its classes stand
    stamp=$(find src/main/java stubs/libs src/main/res build -type f -print0 | sort -z | xargs -0 md5sum | md5sum)
    if [ -f "$work/stamp" ] && [ "$(cat "$work/stamp")" = "$stamp" ] && [ -d "$target/classes/com/selvibex" ]; then
      echo "sources unchanged since the last build"; exit 0
    fi
    all_sources | grep -vxF -f <(left_out; echo /dev/null) > "$work/sources"
    if ! compile "$work/sources"; then
      grep -E 'error:|exception' "$work/kotlinc.log" "$work/javac.log" 2>/dev/null | head -100
      exit 1
    fi
    echo "$stamp" > "$work/stamp" ;;
esac
